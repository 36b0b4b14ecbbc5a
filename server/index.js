// Local Parse Server for the app (stands in for the hosted Parse backend), on PostgreSQL.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

process.env.MAIL_OUTBOX = process.env.MAIL_OUTBOX || path.join(__dirname, '..', '.services', 'mails.jsonl');
const port = Number(process.env.PORT || 1337);
const url = 'http://localhost:' + port + '/parse';

const server = new ParseServer({
  appId: 'YOUR_PARSE_APP_ID',
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey: process.env.MASTER_KEY || 'carcare-master-key',
  databaseURI: process.env.DATABASE_URI || 'postgres://carcare:carcare@localhost:5432/carcare',
  serverURL: url,
  publicServerURL: url,
  appName: 'CarCare',
  emailAdapter: require('../stubs/mail'),
  enableAnonymousUsers: true,
  // The app saves Cars, CarMakes, CarModels, CarMaintenances, Garages without a schema.
  allowClientClassCreation: true,
  // Parse.com users were publicly readable; the login screen looks other users up by username.
  enforcePrivateUsers: false,
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, () => console.log('parse-server listening on ' + url));
}).catch((e) => { console.error(e); process.exit(1); });

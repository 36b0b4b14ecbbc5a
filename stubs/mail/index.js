// Stand-in for the mail service: a parse-server MailAdapter that sends nothing and
// appends each mail as one JSON line {to, subject, link, text} to the file in env MAIL_OUTBOX.
const fs = require('fs');
const path = require('path');

function record(to, subject, link, text) {
  const file = process.env.MAIL_OUTBOX || path.join(process.cwd(), 'mails.jsonl');
  fs.mkdirSync(path.dirname(file), { recursive: true });
  fs.appendFileSync(file, JSON.stringify({ to, subject, link, text }) + '\n');
  return Promise.resolve();
}

module.exports = {
  sendMail: ({ to, subject, text }) => record(to, subject, null, text),
  sendPasswordResetEmail: ({ link, appName, user }) =>
    record(user.get('email'), 'Password Reset for ' + appName, link,
      'Hi ' + user.get('username') + ', click here to reset your ' + appName + ' password: ' + link),
  sendVerificationEmail: ({ link, appName, user }) =>
    record(user.get('email'), 'Please verify your e-mail for ' + appName, link,
      'Hi ' + user.get('username') + ', click here to confirm your e-mail: ' + link),
};
